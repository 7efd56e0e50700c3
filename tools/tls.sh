#!/bin/bash
# Self-signed server key + client trust store for the HTTPS test (exec-maven-plugin, phase generate-test-resources).
# usage: tls.sh OUT_DIR   -> OUT_DIR/server.p12 (key, alias server), OUT_DIR/server.crt, OUT_DIR/truststore.p12
set -euo pipefail
OUT=$1; mkdir -p "$OUT"
[ -f "$OUT/truststore.p12" ] && [ -f "$OUT/hosts64" ] && exit 0
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 30 \
  -dname "CN=localhost" -ext "SAN=ip:127.0.0.1,dns:localhost,dns:www.talrazo.com,dns:app.monitor.example" \
  -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias server -keystore "$OUT/server.p12" -storepass changeit -file "$OUT/server.crt"
keytool -importcert -noprompt -alias server -file "$OUT/server.crt" \
  -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass changeit
# hosts files for -Djdk.net.hosts.file (names -> loopback without touching /etc/hosts): hostsN for
# test JVM N, whose local server takes the demo host's 443 on 127.0.1.N
for n in $(seq 1 64); do
  printf '127.0.0.1 localhost\n127.0.1.%s www.talrazo.com\n127.0.1.%s app.monitor.example\n' $n $n > "$OUT/hosts$n"
done
