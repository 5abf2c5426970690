#!/usr/bin/env python3
# Stand-in for the app's own server at base_api_url (common.properties): the update check, the
# release download and the ad-wall switch, answered from the data file server.json beside it.
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PROPERTIES = os.path.join(HERE, "..", "src", "main", "resources", "common.properties")
DATA = os.path.join(HERE, "server.json")
BUSI_CODE = "sanreqi"


def base_api_url():
    with open(PROPERTIES, encoding="utf-8") as f:
        for line in f:
            key, sep, value = line.strip().partition("=")
            if sep and key.strip() == "base_api_url":
                return value.strip().rstrip("/")
    sys.exit("base_api_url missing from " + PROPERTIES)


def load_data():
    with open(DATA, encoding="utf-8") as f:
        return json.load(f)


def newest_release(data):
    releases = data.get("releases", [])
    return max(releases, key=lambda r: int(r["versionCode"])) if releases else None


def release_path(release):
    return "/" + release["file"].lstrip("/")


class Handler(BaseHTTPRequestHandler):
    base_url = ""

    def send_json(self, obj, code=200):
        body = json.dumps(obj, separators=(",", ":")).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def read_form(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8") if length else ""
        return parse_qs(body)

    def do_POST(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        form = self.read_form()
        data = load_data()
        if url.path == "/api/checkForUpdate.do":
            release = newest_release(data)
            if query.get("busi_code") != [BUSI_CODE] or release is None:
                self.send_json({"status": 0})
                return
            self.send_json({
                "versionCode": str(release["versionCode"]),
                "versionName": release["versionName"],
                "versionDetail": release["versionDetail"],
                "versionFilename": release["versionFilename"],
                "versionPath": self.base_url + release_path(release),
            })
        elif url.path == "/api/getAdwallOnoff.do":
            markets = data.get("markets", {})
            key = (form.get("market_key") or [""])[0]
            if form.get("busi_code") != [BUSI_CODE] or key not in markets:
                self.send_json({"status": 0})
                return
            self.send_json({"status": 1, "onoff": int(markets[key])})
        else:
            self.send_json({"status": 0}, 404)

    def do_GET(self):
        path = urlsplit(self.path).path
        # Only the files of the releases in the data file are served.
        for release in load_data().get("releases", []):
            if path == release_path(release):
                with open(os.path.join(HERE, release["file"]), "rb") as f:
                    body = f.read()
                self.send_response(200)
                self.send_header("Content-Type", "application/vnd.android.package-archive")
                self.send_header("Content-Length", str(len(body)))
                self.end_headers()
                self.wfile.write(body)
                return
        self.send_json({"status": 0}, 404)


def main():
    base = base_api_url()
    url = urlsplit(base)
    Handler.base_url = base
    server = ThreadingHTTPServer((url.hostname, url.port or 80), Handler)
    print("server stand-in on " + base, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
