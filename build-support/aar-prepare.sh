#!/usr/bin/env bash
# Makes AAR dependencies usable in a plain Maven (no Gradle, no Android SDK) build.
#
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the AARs to target/aar-files/main (compile+runtime scope) and target/aar-files/test (test-only).
#   1. unpacks every AAR into target/aars/{main,test}/<groupId.artifactId-version>/
#   2. puts the classes of every AAR (classes.jar and libs/*.jar) on the class path by extracting
#      them into target/classes (main AARs) or target/test-classes (test-only AARs)
#   3. links app + AAR resources with Debian's aapt 1 against framework-res.apk (API 29):
#      target/resources.ap_ (for Robolectric) and R.java for the app package and for every AAR
#      package (--extra-packages) in target/generated-sources/r
set -euo pipefail

basedir=$1; target=$2; classes=$3; test_classes=$4
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
gen=$target/generated-sources/r
manifest=$basedir/src/main/AndroidManifest.xml

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

res_args=(-S "$basedir/src/main/res")
asset_args=(); if [ -d "$basedir/src/main/assets" ]; then asset_args=(-A "$basedir/src/main/assets"); fi
pkgs=()
for scope in main test; do
  dest_classes=$classes; [ "$scope" = test ] && dest_classes=$test_classes
  shopt -s nullglob
  for aar in "$target/aar-files/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aars/$scope/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; extract "$aar" "$dir"
      # AARs built by AGP/aapt2 use two forms aapt 1 rejects in values XML:
      #  <id name="x"/>                       -> <item type="id" name="x"/>
      #  <attr format="float" name="android:alpha"/> inside a declare-styleable (a reference to a
      #   framework attr carrying a format: aapt 1 reads it as a redefinition) -> drop the format
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        # aapt 1 does not accept forward references to ids (@id/x before @+id/x): make every
        # @id/ in non-values XML create the id
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.unpacked"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$dest_classes"; fi
    done
    rm -f "$dest_classes/META-INF/MANIFEST.MF"
    if [ "$scope" = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
      if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
      # an R class is needed for every AAR whose code can see resources (non-empty R.txt)
      if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then
        pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
        # a package whose R the sources already hold (androidx.lifecycle.ktx) keeps that one
        if [ -n "$pkg" ] && [ ! -f "$basedir/src/main/java/${pkg//.//}/R.java" ]; then pkgs+=("$pkg"); fi
      fi
    fi
  done
done

app_pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
extra=$(printf '%s\n' "${pkgs[@]}" | { grep -vx -e "$app_pkg" -e '' || true; } | sort -u | paste -sd: -)
extra_args=(); if [ -n "$extra" ]; then extra_args=(--extra-packages "$extra"); fi

rm -rf "$gen"; mkdir -p "$gen"
set -x
"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$gen" "${extra_args[@]}" \
  -F "$target/resources.ap_"
