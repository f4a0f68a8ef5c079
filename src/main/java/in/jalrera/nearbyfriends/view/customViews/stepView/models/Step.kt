/*
 * A plain holder of a label and a state, read by the step indicators; the state defaults to a step
 * not reached.
 */
package `in`.jalrera.nearbyfriends.view.customViews.stepView.models

/** One step of a request's progress; NOT_COMPLETED is a step not reached yet. */
class Step(val text: String, val state: State = State.NOT_COMPLETED) {
    enum class State { NOT_COMPLETED, COMPLETED, CURRENT, ACCEPTED, REJECTED }
}
