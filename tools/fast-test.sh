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
java -Xmx3g -Xss4m -Drobolectric.usePreinstrumentedJars=false \
  -Djavax.net.ssl.trustStore=$T/tls/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
  -Djdk.net.hosts.file=$D/hosts -Dlocalserver.address443=$ADDR -Dlocalserver.keystore=$T/tls/server.p12 -Dlocalserver.root=$ROOT -Dapp.screens=$D/screens \
  ${FT_ARGS:-} -cp $D/test:$D/main:$T/test-classes:$T/classes:$CP org.junit.runner.JUnitCore $TESTS
