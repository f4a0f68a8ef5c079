#!/bin/bash
# Usage: stage-sources.sh <basedir> <build dir>
# target/kapt-src: the Room sources (model/*.kt, util/AppDatabase.kt) without the committed *_Impl.java, so that
# Room generates only the *_Impl classes that the project lacks (kapt reads stubs/ as a source root)
set -euo pipefail
BASE=$1; OUT=$2
APP=in/jalrera/nearbyfriends
rm -rf "$OUT/kapt-src"
mkdir -p "$OUT/kapt-src/$APP/model" "$OUT/kapt-src/$APP/util"
cp "$BASE/src/main/java/$APP"/model/*.kt "$OUT/kapt-src/$APP/model/"
cp "$BASE/src/main/java/$APP/util/AppDatabase.kt" "$OUT/kapt-src/$APP/util/"
