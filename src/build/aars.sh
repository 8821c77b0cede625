#!/usr/bin/env bash
# Unpacks the AARs that Maven listed (their classes onto the class path, their res/ to aapt) and
# runs aapt once: R.java for the app and every library package, and the resources apk for Robolectric.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/android"
res=(-S "$base/src/main/res")
packages=()
unpack() { # aar, folder its classes go to; prints the unpacked folder
    local dir="$target/aars/$(echo "$1" | md5sum | cut -c1-12)-$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
    fi
    echo "$dir"
}
IFS=: read -ra compile_aars < "$target/aars-compile.txt" || true
IFS=: read -ra test_aars < "$target/aars-test.txt" || true
for aar in "${compile_aars[@]}"; do
    dir=$(unpack "$aar" "$target/classes")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "${test_aars[@]}"; do
    [[ " ${compile_aars[*]} " == *" $aar "* ]] || unpack "$aar" "$target/test-classes" > /dev/null
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
