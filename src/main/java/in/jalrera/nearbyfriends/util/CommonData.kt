/*
 * Holds process-wide flags for sent reminder notifications and running services, shared through
 * one lazily created instance.
 */
package `in`.jalrera.nearbyfriends.util

class CommonData {
    var locationRemainderNotified = false
    var friendLocationRemainderNotified = false
    var locationServiceRunning = false
    var  contactSyncServiceRunning = false


    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: CommonData? = null

        fun setInstance(data: CommonData?) {
            instance = data
        }

        /**
         * A null instance, including one cleared with setInstance, is replaced by a fresh object
         * with all flags false.
         */
        fun getInstance(): CommonData {
            if (instance == null) {
                synchronized(this) {
                    setInstance(CommonData())
                }
            }
            return instance!!
        }
    }
}
