#!/bin/bash
# Compile check for work in progress, in a private copy (/tmp/tb): every file of src/main/java is
# compiled (the pom's temporary exclusion list is ignored, the never-built generated copies stay out),
# kapt/Hilt is skipped (plain Hilt_X bases stand in for the generated ones). One run at a time (a lock); prints the errors whose path matches PATTERN.
# usage: tools/try-build.sh PATTERN      e.g. tools/try-build.sh 'ui/navigation|navigation/'
# The whole log is in /tmp/tb-last.log (per caller: /tmp/tb-$$.log).
set -uo pipefail
PAT=${1:-.}
SRC=$(cd "$(dirname "$0")/.." && pwd)
LOG=/tmp/tb-$$.log
exec 9>/tmp/try-build.lock
flock 9
mkdir -p /tmp/tb
rsync -a --delete --exclude .git --exclude target --exclude aars/target "$SRC/" /tmp/tb/
cd /tmp/tb
python3 - <<'PY'
import re
s = open('app/pom.xml').read()
s = re.sub(r'<!--EXCLUDED-->.*?<!--/EXCLUDED-->', '', s, flags=re.S)

open('app/pom.xml', 'w').write(s)
PY
rm -rf app/target/src
# kapt is skipped here: plain Hilt_X bases so the entry classes' own errors show
H=src/main/java/com/adventnet/webmon/android
hb() { mkdir -p "$(dirname "$H/$1.java")"; printf 'package %s;\npublic abstract class %s extends %s {}\n' "$2" "$(basename "$1")" "$3" > "$H/$1.java"; }
P=com.adventnet.webmon.android
hb Hilt_ApplicationClass $P android.app.Application
hb ui/splash/Hilt_MainScreenActivity $P.ui.splash androidx.appcompat.app.AppCompatActivity
for a in ui/tracking/Hilt_AlarmCommentActivity ui/tracking/Hilt_AssignTechnicianActivity ui/tracking/Hilt_TrackDurationActivity widget/Hilt_StatusWidgetActivity widget/Hilt_WidgetAssignTechnicianActivity; do
  d=$(dirname $a); hb $a $P.${d//\//.} androidx.activity.ComponentActivity
done
hb fcm/Hilt_FcmMessagingService $P.fcm com.google.firebase.messaging.FirebaseMessagingService
mvn -B compile -Dmaven.test.skip=true -Dkapt.phase=none > "$LOG" 2>&1
rc=$?
cp "$LOG" /tmp/tb-last.log
echo "mvn rc=$rc (log: $LOG)"
grep -aE '^(e: |\[ERROR\] (file:)?/)' "$LOG" | sed -e 's|file:///tmp/tb/app/target/src/|src/main/java/|; s|/tmp/tb/app/target/src/|src/main/java/|; s|file:///tmp/tb/||; s|/tmp/tb/||' | grep -E "$PAT" | sort -u | head -400
echo "errors matching: $(grep -aE '^(e: |\[ERROR\] (file:)?/)' "$LOG" | sed -e 's|/tmp/tb/app/target/src/|src/main/java/|' | grep -cE "$PAT"), all errors: $(grep -acE '^(e: |\[ERROR\] (file:)?/)' "$LOG")"
grep -E '^\[ERROR\] (Failed|.*aapt|.*res.sh)' "$LOG" | head -5
