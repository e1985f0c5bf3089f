#!/usr/bin/env bash
# Build step for the Maven build: unpacks the aars that the dependency plugin copied to
# target/aars, puts their classes into target/classes, and makes R (and the compiled
# resources that Robolectric reads) with aapt from src/main/res and every aar's res.
set -e
t=$1
mkdir -p "$t/classes" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
    d="$t/aars/$(basename "$aar" .aar)"
    if [ ! -f "$d/AndroidManifest.xml" ]; then
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
    fi
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
