#!/usr/bin/env bash
# Unpacks every AAR in $1/aars: classes.jar and libs/*.jar into $1/classes (the module's class output),
# res/ and AndroidManifest.xml into $1/aar-res/<name>/ for aapt, with two filters aapt 10 needs.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar-res"
stamp="$target/aar-res/.unpacked"
[ -f "$stamp" ] && [ -z "$(find "$target/aars" -newer "$stamp")" ] && exit 0
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-res/$name"
  rm -rf "$dir" "$target/aar-tmp"
  mkdir -p "$dir" "$target/aar-tmp"
  unzip -q -o "$aar" -d "$target/aar-tmp"
  for jar in "$target"/aar-tmp/classes.jar "$target"/aar-tmp/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  done
  cp "$target/aar-tmp/AndroidManifest.xml" "$dir/"
  if [ -d "$target/aar-tmp/res" ] && [ -n "$(ls -A "$target/aar-tmp/res")" ]; then
    cp -r "$target/aar-tmp/res" "$dir/res"
    # aapt2's <id name="x"/> shorthand and the API 31 attribute android:lStar are unknown to aapt 10.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
  fi
done
rm -rf "$target/aar-tmp"
touch "$stamp"
