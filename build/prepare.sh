#!/bin/sh
# Maven cannot use AARs: unpack them, put their classes in target/classes (test-only AARs in
# target/test-classes), jetify the support-library ones and make R and the resource APK with aapt.
# Arguments: the build directory, framework-res.apk, then the compile class path (for the jetifier).
set -e
T=$1
FRAMEWORK=$2
CP=$3
mkdir -p $T/classes $T/test-classes $T/unpacked $T/unpacked-test $T/generated-sources/r
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    case $name in
        appintro-*|picasso-*)
            if [ ! -f "$T/unpacked/$name.jetified.aar" ]; then
                java -cp "$CP" build/Jetify.java "$aar" "$T/unpacked/$name.jetified.aar"
            fi
            aar=$T/unpacked/$name.jetified.aar ;;
    esac
    [ -d "$T/unpacked/$name" ] || unzip -qo "$aar" -d "$T/unpacked/$name"
done
RES=""
PACKAGES="com.appnext:com.appnext.core"
for dir in $T/unpacked/*/; do
    name=$(basename "$dir")
    if [ ! -f "$dir/.copied" ]; then
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
        for jar in "$dir"libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
        touch "$dir/.copied"
    fi
    [ -d "$dir/res" ] && RES="$RES -S $dir/res"
    PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
for aar in $T/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$T/aar/$name.aar" ] || [ -d "$T/unpacked-test/$name" ] && continue
    unzip -qo "$aar" classes.jar -d "$T/unpacked-test/$name"
    unzip -qo "$T/unpacked-test/$name/classes.jar" -d $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res $RES -A src/main/assets --extra-packages "$PACKAGES" \
    -J $T/generated-sources/r -F $T/resources.ap_
