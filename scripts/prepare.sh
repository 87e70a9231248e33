#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
# 1. unpacks the AARs that maven-dependency-plugin copied to target/aars and puts their classes
#    into target/classes (test-only AARs into target/test-classes);
# 2. runs Debian's aapt over the app's resources and the AARs' to make R (for the app and each
#    AAR package) and target/resources.ap_, the resource apk Robolectric loads;
# 3. makes the stand-in server's self-signed key and the trust store that names it.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() {
    local aar d jar
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] || continue
        d="$t/aar-x/$(basename "$aar" .aar)"
        [ -d "$d" ] && continue
        mkdir -p "$d"
        unzip -q -o "$aar" -d "$d"
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        echo "$d" >> "$t/aar-x/$3.list"
    done
}
unpack "$t/aars/main" "$t/classes" main
unpack "$t/aars/test" "$t/test-classes" test

# aapt (v1) does not know the aapt2-only <id name="x"/>.
find "$t/aar-x" -path '*/res/values*' -name '*.xml' \
    -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +

res_args=(-S src/main/res)
packages=()
while read -r d; do
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && packages+=("$p")
done < "$t/aar-x/main.list"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    --min-sdk-version 21 --target-sdk-version 34 -F "$t/resources.ap_"

if [ ! -f "$t/stub-trust.p12" ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.giphy.com \
        -ext SAN=dns:api.giphy.com,dns:app.example -keystore "$t/stub-key.p12" -storetype PKCS12 \
        -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore "$t/stub-key.p12" -storepass changeit -rfc -file "$t/stub.crt"
    keytool -importcert -noprompt -alias stub -file "$t/stub.crt" -keystore "$t/stub-trust.p12" \
        -storetype PKCS12 -storepass changeit
fi
