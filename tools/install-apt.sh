#!/usr/bin/env bash
# Debian packages the build and the tests need (same names on amd64 and arm64):
# aapt + android-framework-res make R and the resource apk; libtesseract5 with its English and Hindi
# data does the OCR (through Tess4J); unzip unpacks the AARs.
set -euo pipefail
pkgs=(aapt android-framework-res unzip libtesseract5 tesseract-ocr-eng tesseract-ocr-hin)
missing=()
for p in "${pkgs[@]}"; do dpkg -s "$p" >/dev/null 2>&1 || missing+=("$p"); done
[ ${#missing[@]} -eq 0 ] && exit 0
export DEBIAN_FRONTEND=noninteractive
apt-get update
apt-get install -y --no-install-recommends "${missing[@]}"
