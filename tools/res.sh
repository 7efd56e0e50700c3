#!/bin/bash
# Resource step (run by exec-maven-plugin in app/, phase generate-sources).
# usage: res.sh APP_DIR AAR_EXTRACT_DIR FRAMEWORK_APK
# in:  APP_DIR/../src/main/{AndroidManifest.xml,res}, AAR_EXTRACT_DIR/<group>/<artifact>/{res,AndroidManifest.xml,R.txt}
# out: APP_DIR/target/generated-sources/r/**/R.java        (app package + --extra-packages)
#      APP_DIR/target/res/resources.ap_, APP_DIR/target/res/AndroidManifest.xml
#      APP_DIR/target/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
APP=$(cd "$1" && pwd); X=$(cd "$2" && pwd); FW=$3
TOOLS=$(cd "$(dirname "$0")" && pwd)
T=$APP/target
MAIN=$(cd "$APP/../src/main" && pwd)
ANDROID_ALL=$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
API=$(aapt dump badging "$FW" 2>/dev/null | sed -n "s/.*versionCode='\([0-9]*\)'.*/\1/p" | head -1)
START=$(date +%s)
rm -rf "$T/libres" "$T/generated-sources/r" "$T/res"
mkdir -p "$T/libres" "$T/generated-sources/r" "$T/res" "$T/generated-test-resources/robolectric/com/android/tools"

# 1. copy the res/ of every (non-test) AAR that has resource files; note R packages of AARs with a non-empty R.txt
EXTRA=()
for d in "$X"/*/*; do
  case "$d" in */androidx.test*) continue;; esac
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$d/R.txt" ]; then EXTRA+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    cp -r "$d/res" "$T/libres/$(basename "$(dirname "$d")")_$(basename "$d")"
  fi
done

# 2. patch the copies
python3 "$TOOLS/patch_res.py" "$T/libres" "$API" "$FW" "$T/res/missing-attrs.json"

# 3. aapt: app res first (highest priority), then material, appcompat, then the rest; all later dirs are overlays
S=(-S "$MAIN/res")
for o in com.google.android.material_material androidx.appcompat_appcompat; do S+=(-S "$T/libres/$o"); done
for o in $(ls "$T/libres" | grep -v -E '^(com.google.android.material_material|androidx.appcompat_appcompat)$'); do S+=(-S "$T/libres/$o"); done
cp "$MAIN/AndroidManifest.xml" "$T/res/AndroidManifest.xml"   # no manifest merger: the app manifest is the "merged" one
# packages of library code kept in the tree whose R the code reads (their resources are in src/main/res)
EXTRA+=(com.zoho.applock com.zoho.apptics.feedback com.zoho.apptics.rateus com.zoho.accounts.zohoaccounts com.zoho.statusiqsdkapp coil.base androidx.core.remoteviews androidx.lifecycle.runtime androidx.recyclerview)
EXTRA=($(printf '%s\n' "${EXTRA[@]}" | sort -u))
EXTRA_PKGS=$(IFS=:; echo "${EXTRA[*]}")
A=(); [ -d "$MAIN/assets" ] && A=(-A "$MAIN/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$T/res/AndroidManifest.xml" "${S[@]}" "${A[@]}" \
  -I "$FW" \
  --extra-packages "$EXTRA_PKGS" \
  -J "$T/generated-sources/r" \
  -F "$T/res/resources.ap_"
set +x

# 4. restore framework attrs dropped by P7 into the generated R.java styleables
python3 "$TOOLS/fix_r.py" "$T/generated-sources/r" "$T/res/missing-attrs.json" "$ANDROID_ALL"

# 5. Robolectric "build system API" config (read by org.robolectric.internal.DefaultManifestFactory)
cat > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$T/res/AndroidManifest.xml
android_resource_apk=$T/res/resources.ap_
android_custom_package=com.adventnet.webmon.android
EOF
echo "res.sh: framework API $API, ${#EXTRA[@]} extra packages, $(find "$T/generated-sources/r" -name R.java | wc -l) R.java, $(stat -c %s "$T/res/resources.ap_") bytes ap_, $(( $(date +%s) - START )) s"
