#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and links the resources with Debian's aapt:
# unpacks each AAR listed in target/aars.txt, copies its classes into target/classes,
# runs aapt over the app's and the AARs' resources, writes the app's R.java for javac
# and compiles the libraries' R classes into target/classes.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aars
classes=$target/classes
mkdir -p "$unpacked" "$classes" "$target/robolectric-tmp"

res_args=()
packages=()
IFS=: read -r -a aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes"; fi
    done
    rm -rf "$classes/module-info.class" "$classes/META-INF/versions"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
  fi
done

gen=$target/generated-sources/r
rdir=$target/r-all
rm -rf "$rdir" && mkdir -p "$rdir" "$gen/com/fenlevia/tjmel"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$rdir" --extra-packages "$extra" -F "$target/resources.ap_"
find "$rdir" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s{^\s*\n}{}mg'
mv "$rdir/com/fenlevia/tjmel/R.java" "$gen/com/fenlevia/tjmel/R.java"
find "$rdir" -name R.java > "$target/r-sources.txt"
javac -nowarn --release 8 -d "$classes" @"$target/r-sources.txt" 2>&1 | grep -v '^warning' || true
