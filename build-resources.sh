#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and compiles the app's resources with theirs through Debian's
# aapt: R classes for the app, com.lib.base and each AAR package, the resource package that
# Robolectric loads, the AARs' classes on the class path, and Robolectric's test_config.
set -eu
framework=$1
cd "$(dirname "$0")"
target=$PWD/target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
packages=com.lib.base
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    package=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
    packages=$packages:$package
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.renrorio.uslotto
PROPS
