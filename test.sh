#!/bin/bash
# Builds every module, starts the CAS (8081) and aps (8082) from their jars, runs every module's
# tests and stops what it started, whatever the outcome.
cd "$(dirname "$0")" || exit 1
mvn -B -q package -DskipTests || exit 1
java -jar 001_cas/target/cas.jar > 001_cas/target/cas.log 2>&1 &
CAS=$!
java -jar 002_aps/target/aps.jar > 002_aps/target/aps.log 2>&1 &
APS=$!
trap 'kill $CAS $APS' EXIT
for port in 8081 8082; do
    timeout 180 bash -c "until (echo > /dev/tcp/localhost/$port) 2> /dev/null; do sleep 1; done" || exit 1
done
mvn -B test
