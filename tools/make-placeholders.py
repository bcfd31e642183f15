#!/usr/bin/env python3
"""Writes the placeholder art and the silent sound in src/main/res (plain solid images, no drawing)."""
import struct, wave, zlib

def png(path, w, h, rgb):
    raw = b''.join(b'\0' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

res = 'src/main/res/'
png(res + 'drawable/img_third_allow_cancel.png', 16, 16, (0xBD, 0xBD, 0xBD))        # agreement unticked: grey
png(res + 'drawable/img_third_allow_choose.png', 16, 16, (0x2F, 0x80, 0xED))        # agreement ticked: blue
png(res + 'drawable/img_third_avatar_default.png', 48, 48, (0x9E, 0xC5, 0xF7))      # default avatar: light blue
png(res + 'drawable/img_second_vip_item_selected.png', 32, 32, (0xFF, 0xE0, 0xA0))  # default plan: light gold, brown text
png(res + 'drawable/img_second_vip_item_normal.png', 32, 32, (0x42, 0x42, 0x42))    # other plans: dark grey, white text
w = wave.open(res + 'raw/silent.wav', 'wb')  # 0.1 s of silence, 8-bit mono
w.setnchannels(1); w.setsampwidth(1); w.setframerate(8000); w.writeframes(b'\x80' * 800); w.close()
