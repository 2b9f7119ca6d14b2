#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the classpath
# (target/classes) and runs aapt over the app's res/ and every AAR's res/, making the R classes
# and the resource APK that Robolectric loads.
# Robolectric's androidx.test AARs (target/test-aars) go to target/test-classes.
# Usage: build/aapt.sh <target dir>
set -euo pipefail
target="$1"
aars="$target/aars"
classes="$target/classes"
gen="$target/generated-sources/r"
mkdir -p "$target/test-classes" "$classes" "$gen" "$target/aapt"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit code 11: an empty jar (support-v4 only bundles others)
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes" || [ $? -eq 11 ]; fi
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# Robolectric's own AARs (androidx.test): classes only, for the tests
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    unzip -qq -o -d "$target/test-classes" "$aar" classes.jar
    unzip -qq -o -d "$target/test-classes" "$target/test-classes/classes.jar"
    rm "$target/test-classes/classes.jar"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$gen" -F "$target/aapt/resources.ap_"
