#!/usr/bin/env bash
# Puts the classes of every AAR on the class path and makes R with Debian's aapt.
# Usage: build/aapt.sh <project dir> <build dir>
set -euo pipefail
base=$1 target=$2
aars=$target/aar unpacked=$target/aar-unpacked gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res_args=()
while IFS= read -r aar; do
  dir=$unpacked/${aar#"$aars"/}
  dir=${dir%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  # androidx.test comes with Robolectric: test class path only
  case $aar in */androidx/test/*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  rm -rf "$classes/META-INF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$classes" = "$target/classes" ]; then
    res_args+=(-S "$dir/res")
  fi
done < <(find "$aars" -name '*.aar' | sort)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.v7.recyclerview:pl.droidsonroids.gif \
  -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
