"""Stand-in for the billing server, which can't be had: python3 stubs/billing_server.py PORT
serves a small catalogue on 127.0.0.1; every verification is unpaid."""
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer

ITEMS = {"thelostbox": [{"itemSeq": "gem10", "currency": "USD", "price": 0.99}, {"itemSeq": "gem50", "currency": "USD", "price": 3.99}]}
reservations = []


class Handler(BaseHTTPRequestHandler):
    def answer(self, result, error=None):
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"code": 1 if error else 0, "message": error, "result": result}).encode())

    def do_GET(self):
        items = ITEMS.get(self.path.replace("/item/list/", "", 1))
        self.answer(items, None if items else "unknown app")

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        key = body.get("appSeq"), body.get("userKey")
        if self.path.startswith("/reserve/") and body.get("itemSeq") in [i["itemSeq"] for i in ITEMS.get(key[0], [])]:
            reservations.append(dict(body, paymentSeq=len(reservations) + 1))
            self.answer(reservations[-1])
        elif self.path == "/consumable/list":  # nothing is paid, so none is completed
            self.answer([r for r in reservations if (r["appSeq"], r["userKey"]) == key])
        else:
            self.answer(None, "unpaid" if "/verify/" in self.path else "unknown item or request")


HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
