#!/usr/bin/env bash
# Runs Debian's aapt over the app's res and every AAR's res: R.java for the app and for each library
# package, the resources apk, and the config through which Robolectric reads that apk and the manifest.
set -euo pipefail
target=$1 root=$2 libs=$3
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
res=() pkgs=()
for dir in "$libs"/aar-res/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/res.apk"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/res.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.allatix.app
PROPS
