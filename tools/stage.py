#!/usr/bin/env python3
"""Staging: keeps in src/main/java just the first commit's files that compile; the others wait in pending/.

Run from the project's root after `mvn -B install -N && mvn -B -pl aars install` once:
    python3 tools/stage.py [--restore]
--restore first brings every pending file back (the R pieces stay out). Then Kotlin (through Maven) and javac run in
turn, and each first-commit file with an error moves to pending/ (git mv), until both compile. A new file with an
error waits too (it is named).
"""
import os, re, subprocess, sys, tempfile

ROOT = os.getcwd()
SRC, PENDING = ROOT + "/src/main/java", ROOT + "/pending"
FIRST = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", subprocess.run(
    ["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True).stdout.split()[0]],
    capture_output=True, text=True).stdout.split("\n"))
TMP = tempfile.mkdtemp(prefix="stage-")
R_PIECE = re.compile(r"(^|/)R\$\w+(\.\d+)?\.java$|^com/studio/autoupdate/R\.java$")


def git_mv(src, dst):
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    subprocess.run(["git", "mv", src, dst], check=True)


def restore():
    for folder, _, files in os.walk(PENDING):
        for f in files:
            rel = os.path.relpath(os.path.join(folder, f), PENDING)
            if not R_PIECE.search(rel):
                git_mv(os.path.join(PENDING, rel), os.path.join(SRC, rel))


def move(paths, why):
    moved = 0
    for p in sorted(set(os.path.realpath(p) for p in paths)):
        rel = os.path.relpath(p, SRC)
        if not p.startswith(SRC + "/") or not os.path.exists(p):
            continue
        if "src/main/java/" + rel not in FIRST:
            print("stage: new file %s waits too" % rel)
        git_mv(p, os.path.join(PENDING, rel))
        moved += 1
    print(why, "moved", moved, flush=True)


def run(cmd, log):
    r = subprocess.run(cmd, shell=isinstance(cmd, str), capture_output=True, text=True)
    open(log, "w").write(r.stdout + r.stderr)
    return r.returncode, r.stdout + r.stderr


def kotlin():
    # Classes of an earlier build would hide what moved out: Kotlin reads its own output folder.
    subprocess.run(["rm", "-rf", ROOT + "/app/target/classes"], check=True)
    rc, out = run("cd app && mvn -o -B -q org.jetbrains.kotlin:kotlin-maven-plugin:compile@compile", TMP + "/stage-kotlin.log")
    bad = re.findall(r"file://(/[^:]+\.kt):\d+", out)
    if rc and not bad:
        sys.exit(out[-3000:])
    return bad


def java(cp):
    files = [os.path.join(d, f) for top in (SRC, ROOT + "/stubs", ROOT + "/app/target/generated-sources/r")
             for d, _, fs in os.walk(top) for f in fs if f.endswith(".java")]
    open(TMP + "/stage-files", "w").write("\n".join(files))
    rc, out = run(["javac", "-J-Xmx4g", "-nowarn", "-Xmaxerrs", "200000", "-encoding", "UTF-8", "--release", "17",
                   "-proc:none", "-d", TMP + "/stage-out", "-cp", cp + ":" + ROOT + "/app/target/classes",
                   "@" + TMP + "/stage-files"], TMP + "/stage-javac.log")
    bad = re.findall(r"^(/\S+\.java):\d+: error", out, re.M)
    if rc and not bad:
        sys.exit(out[-3000:])
    return bad


def main():
    if "--restore" in sys.argv:
        restore()
    subprocess.run("cd app && mvn -o -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=%s/stage-cp "
                   "-Dmdep.includeScope=compile" % TMP, shell=True, check=True)
    cp = open(TMP + "/stage-cp").read().strip()
    turn = 0
    while True:
        turn += 1
        while True:
            bad = kotlin()
            if not bad:
                break
            move(bad, "kotlin %d" % turn)
        bad = java(cp)
        if not bad:
            print("stage: all compile")
            return
        move(bad, "java %d" % turn)


if __name__ == "__main__":
    main()
