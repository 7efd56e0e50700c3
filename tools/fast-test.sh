#!/bin/bash
# Quick loop for work in progress: runs JUnit test classes against an existing build of the app
# (app/target/classes from `mvn test-compile`), without Maven. Kotlin files given with -m are
# recompiled over it (Compose plugin, same module) into a private overlay; test files under
# src/test/kotlin are compiled into a private dir. The real build (`mvn -B test`) stays the judge.
# usage: tools/fast-test.sh NAME 'TestClass1 TestClass2' [-m main/File.kt ...]
#   NAME picks the private dir /tmp/ft-NAME; test classes are given by their full names.
set -uo pipefail
NAME=$1; TESTS=$2; shift 2
ROOT=$(cd "$(dirname "$0")/.." && pwd); T=$ROOT/app/target; D=/tmp/ft-$NAME
MAIN=(); [ "${1:-}" = "-m" ] && { shift; MAIN=("$@"); }
[ -f $T/test.cp ] || (cd $ROOT && mvn -o -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=$T/test.cp -pl app -am >/dev/null) || exit 1
M2=$HOME/.m2/repository/org/jetbrains
KC=$M2/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar:$M2/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar:$M2/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar:$M2/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M2/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar:$M2/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$M2/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$(ls $M2/annotations/*/annotations-*.jar | tail -1)
OPTS="-no-stdlib -no-reflect -Xplugin=$T/plugins/compose-plugin.jar -Xnullability-annotations=@android.annotation:warn -jvm-target 17 -nowarn -opt-in=androidx.compose.material3.ExperimentalMaterial3Api -opt-in=androidx.compose.material.ExperimentalMaterialApi -opt-in=androidx.compose.foundation.ExperimentalFoundationApi -opt-in=androidx.compose.foundation.layout.ExperimentalLayoutApi -opt-in=androidx.compose.ui.ExperimentalComposeUiApi -opt-in=androidx.compose.animation.ExperimentalAnimationApi -opt-in=kotlinx.coroutines.ExperimentalCoroutinesApi -opt-in=kotlinx.coroutines.DelicateCoroutinesApi"
CP=$(tr ':' '\n' < $T/test.cp | grep -v '\.xml$' | paste -sd:)
rm -rf $D; mkdir -p $D/main $D/test
# at most five runs at once (memory): take a free slot
exec 9>/dev/null; while :; do for i in 1 2 3 4 5; do exec 9>/tmp/fast-test.slot$i; flock -n 9 && break 2; done; sleep 5; done
# each slot serves the demo host's 443 on its own loopback address
ADDR=127.0.0.$((20 + i)); printf '127.0.0.1 localhost\n%s www.talrazo.com\n%s app.monitor.example\n' $ADDR $ADDR > $D/hosts
kc() { java -Xmx4g -Xss512m -cp $KC org.jetbrains.kotlin.cli.jvm.K2JVMCompiler $OPTS "$@"; }
KT=(); JV=(); for f in "${MAIN[@]}"; do case $f in *.kt) KT+=("$f");; *.java) JV+=("$f");; esac; done
if [ ${#KT[@]} -gt 0 ]; then kc -module-name app -Xfriend-paths=$T/classes -cp $T/classes:$CP -d $D/main "${KT[@]}" || exit 1; fi
if [ ${#JV[@]} -gt 0 ]; then javac -nowarn -proc:none -d $D/main -cp $D/main:$T/classes:$CP "${JV[@]}" || exit 1; fi
javac -nowarn -d $D/test -cp $CP $(find $ROOT/stubs/server/java -name '*.java') || exit 1
TF=$(find $ROOT/src/test/kotlin -name '*.kt')
kc -module-name app_test -Xfriend-paths=$D/main,$T/classes -cp $D/test:$D/main:$T/classes:$CP -d $D/test $TF || exit 1
cp -r $ROOT/src/test/resources/. $D/test/ 2>/dev/null
# FT_RES=1: the app's resources are packaged again into $D/res (as tools/res.sh does, over its patched
# library copies), each resource the build has keeping the build's id (a public.xml in a private copy of res/)
if [ -n "${FT_RES:-}" ]; then
  mkdir -p $D/res/r $D/test/com/android/tools; cp -r $ROOT/src/main/res $D/res/src
  aapt dump resources $T/res/resources.ap_ | sed -n 's/^ *resource \(0x7f[0-9a-f]*\) [^:]*:\([a-z]*\)\/\([^:]*\):.*/\2 \3 \1/p' | sort -u > $D/res/pinned
  S=(-S $D/res/src -S $T/libres/com.google.android.material_material -S $T/libres/androidx.appcompat_appcompat)
  for o in $(ls $T/libres | grep -v -E '^(com.google.android.material_material|androidx.appcompat_appcompat)$'); do S+=(-S $T/libres/$o); done
  X=$(cd $T/generated-sources/r && find . -name R.java | sed 's|^\./||; s|/R.java$||; s|/|.|g' | grep -vx com.adventnet.webmon.android | paste -sd:)
  for try in 1 2 3; do   # a resource that is gone is unpinned and aapt runs again
    { echo '<resources>'; awk '{printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n",$1,$2,$3}' $D/res/pinned; echo '</resources>'; } > $D/res/src/values/public.xml
    { echo '<resources>'; awk '$1=="id"{printf "<item type=\"id\" name=\"%s\"/>\n",$2}' $D/res/pinned; echo '</resources>'; } > $D/res/src/values/public_ids.xml
    aapt package -f -m --auto-add-overlay -M $ROOT/src/main/AndroidManifest.xml "${S[@]}" -A $ROOT/src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
      --extra-packages $X -J $D/res/r -F $D/res/resources.ap_ > $D/res/aapt.log 2>&1 && break
    gone=$(grep -o 'Public symbol [a-z]*/[^ ]* declared here is not defined' $D/res/aapt.log | awk '{print $3}' | tr / ' ')
    [ -n "$gone" ] || { cat $D/res/aapt.log; exit 1; }; echo "fast-test: no longer defined: $gone"
    grep -vxF -f <(echo "$gone" | sed 's/$/ /' | while read t n; do grep "^$t $n " $D/res/pinned; done) $D/res/pinned > $D/res/p2; mv $D/res/p2 $D/res/pinned
  done
  R=com/adventnet/webmon/android/R.java; grep -o 'int [A-Za-z0-9_]*=0x[0-9a-f]*' $T/generated-sources/r/$R | grep -qvxF -f <(grep -o 'int [A-Za-z0-9_]*=0x[0-9a-f]*' $D/res/r/$R) && \
    { echo "fast-test: a resource's id changed or a resource is gone: run a Maven build"; exit 1; }
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.adventnet.webmon.android\n' $ROOT/src/main/AndroidManifest.xml $D/res/resources.ap_ > $D/test/com/android/tools/test_config.properties
fi
java -Xmx3g -Xss4m -Drobolectric.usePreinstrumentedJars=false \
  -Djavax.net.ssl.trustStore=$T/tls/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
  -Djdk.net.hosts.file=$D/hosts -Dlocalserver.address443=$ADDR -Dlocalserver.keystore=$T/tls/server.p12 -Dlocalserver.root=$ROOT -Dapp.screens=$D/screens \
  ${FT_ARGS:-} -cp $D/test:$D/main:$T/test-classes:$T/classes:$CP org.junit.runner.JUnitCore $TESTS
