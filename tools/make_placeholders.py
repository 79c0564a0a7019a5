#!/usr/bin/env python3
# Writes the placeholder art to src/main/resources/images/NAME.png: 8-bit palette PNGs
# (IHDR, PLTE, tRNS, IDAT, IEND; PLTE right after IHDR, no colour-space chunks), index 0 transparent.
# Sizes follow the regions the code cuts from each image (see the comments below).
import os, struct, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources', 'images')

# 5x7 bitmap font, one hex byte per row (bit 4 = left column)
FONT = {
	'A': '0E 11 11 1F 11 11 11', 'B': '1E 11 11 1E 11 11 1E', 'C': '0E 11 10 10 10 11 0E', 'D': '1E 11 11 11 11 11 1E',
	'E': '1F 10 10 1E 10 10 1F', 'F': '1F 10 10 1E 10 10 10', 'G': '0E 11 10 17 11 11 0F', 'H': '11 11 11 1F 11 11 11',
	'I': '0E 04 04 04 04 04 0E', 'J': '07 02 02 02 02 12 0C', 'K': '11 12 14 18 14 12 11', 'L': '10 10 10 10 10 10 1F',
	'M': '11 1B 15 15 11 11 11', 'N': '11 11 19 15 13 11 11', 'O': '0E 11 11 11 11 11 0E', 'P': '1E 11 11 1E 10 10 10',
	'Q': '0E 11 11 11 15 12 0D', 'R': '1E 11 11 1E 14 12 11', 'S': '0F 10 10 0E 01 01 1E', 'T': '1F 04 04 04 04 04 04',
	'U': '11 11 11 11 11 11 0E', 'V': '11 11 11 11 11 0A 04', 'W': '11 11 11 15 15 15 0A', 'X': '11 11 0A 04 0A 11 11',
	'Y': '11 11 0A 04 04 04 04', 'Z': '1F 01 02 04 08 10 1F', '0': '0E 11 13 15 19 11 0E', '1': '04 0C 04 04 04 04 0E',
	'2': '0E 11 01 02 04 08 1F', '3': '1F 02 04 02 01 11 0E', '4': '02 06 0A 12 1F 02 02', '5': '1F 10 1E 01 01 11 0E',
	'6': '06 08 10 1E 11 11 0E', '7': '1F 01 02 04 08 08 08', '8': '0E 11 11 0E 11 11 0E', '9': '0E 11 11 0F 01 02 0C',
	'?': '0E 11 01 02 04 00 04', '!': '04 04 04 04 04 00 04', '-': '00 00 00 1F 00 00 00', ' ': '00 00 00 00 00 00 00',
}

# colours
LIGHT, DARK, GOLD, BROWN, FRAME = 0xF5E6C8, 0x3A2206, 0xF2C14E, 0x6B4A2B, 0xC8A050
WOOD, LINE, RED, BLACK, GREY = 0xDEB887, 0x5C3A1E, 0xC0392B, 0x2B2B2B, 0x6E6E6E
# GraphicsHelper.loadImage(byte,byte) swaps exactly these four palette colours
SWAP1, SWAP2, SWAP3, SWAP4 = 0xC4CAE6, 0x73AAF0, 0x1572C2, 0x00398F


class Img:
	def __init__(self, w, h, bg=None):
		self.w, self.h = w, h
		self.pal = [(0, 0, 0)]
		self.px = bytearray(w * h)
		if bg is not None:
			self.rect(0, 0, w, h, bg)

	def idx(self, c):
		if c is None:
			return 0
		rgb = (c >> 16 & 255, c >> 8 & 255, c & 255)
		if rgb not in self.pal[1:]:
			self.pal.append(rgb)
		return self.pal.index(rgb, 1)

	def fill(self, x, y, w, h, c, inside):
		i = self.idx(c)
		for v in range(max(y, 0), min(y + h, self.h)):
			for u in range(max(x, 0), min(x + w, self.w)):
				if inside(u - x + 0.5, v - y + 0.5, w, h):
					self.px[v * self.w + u] = i

	def rect(self, x, y, w, h, c):
		self.fill(x, y, w, h, c, lambda u, v, w, h: True)

	def rrect(self, x, y, w, h, c, r):
		def inside(u, v, w, h):
			dx = max(r - u, u - (w - r), 0)
			dy = max(r - v, v - (h - r), 0)
			return dx * dx + dy * dy <= r * r
		self.fill(x, y, w, h, c, inside)

	def oval(self, x, y, w, h, c):
		self.fill(x, y, w, h, c, lambda u, v, w, h: ((2 * u / w - 1) ** 2 + (2 * v / h - 1) ** 2) <= 1)

	def box(self, x, y, w, h, fill, border, b=2, r=8):
		self.rrect(x, y, w, h, border, r)
		self.rrect(x + b, y + b, w - 2 * b, h - 2 * b, fill, max(r - b, 0))

	def disc(self, x, y, d, fill, border, b=2):
		self.oval(x, y, d, d, border)
		self.oval(x + b, y + b, d - 2 * b, d - 2 * b, fill)

	def tri(self, x, y, w, h, c, left):
		def inside(u, v, w, h):
			reach = w * (1 - abs(2 * v / h - 1))
			return (w - u if left else u) <= reach
		self.fill(x, y, w, h, c, inside)

	def text(self, s, x, y, w, h, c, scale=4):
		s = s.upper()
		while scale > 1 and ((len(s) * 6 - 1) * scale > w - 6 or 7 * scale > h - 4):
			scale -= 1
		tw, th = (len(s) * 6 - 1) * scale, 7 * scale
		if tw > w or th > h:
			return
		ox, oy = x + (w - tw) // 2, y + (h - th) // 2
		for k, ch in enumerate(s):
			for r, row in enumerate(FONT[ch].split()):
				for col in range(5):
					if int(row, 16) >> (4 - col) & 1:
						self.rect(ox + (k * 6 + col) * scale, oy + r * scale, scale, scale, c)

	def button(self, x, y, w, h, word, hi=False, fill=None):
		self.box(x, y, w, h, fill or (GOLD if hi else BROWN), 0xFFF3B0 if hi else FRAME, 2, 10)
		self.text(word, x, y, w, h, DARK if hi else LIGHT)

	def save(self, name):
		def chunk(t, d):
			return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xFFFFFFFF)
		raw = b''.join(b'\0' + bytes(self.px[v * self.w:(v + 1) * self.w]) for v in range(self.h))
		png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', self.w, self.h, 8, 3, 0, 0, 0))
		png += chunk(b'PLTE', b''.join(bytes(c) for c in self.pal)) + chunk(b'tRNS', b'\0')
		png += chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
		with open(os.path.join(OUT, name + '.png'), 'wb') as f:
			f.write(png)


def panel(w, h, fill, title=None):
	im = Img(w, h)
	im.box(0, 0, w, h, fill, FRAME, 2, 12)
	if title:
		im.text(title, 0, 8, w, 44, LIGHT)
	return im


def board(im):
	# play area touched in GCanvas.pointerPressed: (10,174,457,509); intersections at 35+51*i, 199+51*j
	im.box(10, 174, 457, 509, WOOD, LINE, 2, 4)
	for j in range(10):
		im.rect(35, 199 + 51 * j - 1, 408, 2, LINE)
	for i in range(9):
		x = 35 + 51 * i - 1
		if i in (0, 8):
			im.rect(x, 199, 2, 459, LINE)
		else:
			im.rect(x, 199, 2, 204, LINE)
			im.rect(x, 454, 2, 204, LINE)
	for y0 in (199, 556):
		for t in range(103):
			im.rect(188 + t - 1, y0 + t - 1, 2, 2, LINE)
			im.rect(290 - t - 1, y0 + t - 1, 2, 2, LINE)


def sprite(name, w, h):
	# sprite sheets 0-16 (SymbolTables clip sets); uses the four swapped colours
	im = Img(w, h)
	im.rrect(0, 0, w, h, SWAP4, 6)
	im.rrect(1, 1, w - 2, h - 2, SWAP2, 5)
	im.rrect(3, 3, w - 6, h - 6, SWAP3, 3)
	im.text(name, 0, 0, w, h, SWAP1, 3)
	im.save(name)


def main():
	os.makedirs(OUT, exist_ok=True)

	# effect sprite sheets. Ids 0-4, 6 and 11 are drawn only recoloured (type > 1); each is 120x122,
	# the union of clip sets 0, 1, 2, 3, 4, 6 and 11.
	for n in ('0', '1', '2', '3', '4', '6', '91'):
		sprite(n, 120, 122)
	for n, w, h in (('7', 49, 36), ('8', 44, 34), ('9', 81, 86), ('90', 89, 20), ('92', 20, 17), ('93', 22, 38),
			('94', 101, 37), ('95', 76, 16), ('96', 68, 26)):
		sprite(n, w, h)

	# title screen and main menu (drawLogo, drawMenu)
	panel(480, 848, 0x4A1E1A).save('menu1')
	im = Img(466, 200)
	im.box(0, 0, 466, 200, LIGHT, 0x8B5A2B, 2, 16)
	im.text('XIANGQI', 0, 0, 466, 200, 0x8B1A1A, 8)
	im.save('title')
	im = Img(300, 60)
	im.button(0, 0, 300, 60, 'tap to start')
	im.save('dstart')
	im = Img(138, 62)
	im.button(0, 0, 138, 62, 'about')
	im.save('moreGame')
	words = ('start', 'more', 'settings', 'help', 'exit')
	offs = ((10, 1), (0, 77), (9, 152), (9, 228), (7, 305))
	im = Img(157, 365)
	for (x, y), word in zip(offs, words):
		im.button(x, y, 147, 60, word)
	im.save('menuall')
	for k, word in enumerate(words):
		im = Img(147, 60)
		im.button(0, 0, 147, 60, word, True)
		im.save('menuz_%d' % k)
	petals = ((0, 0, 13, 12), (14, 0, 12, 12), (27, 0, 9, 12), (37, 0, 6, 13), (44, 0, 11, 11), (55, 1, 8, 10), (63, 2, 11, 9))
	im = Img(74, 13)
	for x, y, w, h in petals:
		im.oval(x, y, w, h, 0xF7A1C4)
	im.save('petal')

	# soft-key buttons, touched at (0,768,170,80) and (310,768,170,80)
	im = Img(170, 80)
	im.button(0, 0, 170, 80, 'sure', fill=0x2E6B3A)
	im.save('sure')
	im = Img(170, 80)
	im.button(0, 0, 170, 80, 'back', fill=0x7A2A2A)
	im.save('back')

	panel(480, 848, 0x23314A).save('menubg')
	panel(480, 848, 0x3A2E24).save('loadbg')

	# play screen: background with the board, HUD labels and the menu / undo soft keys
	im = Img(480, 848, 0x1E2A22)
	board(im)
	im.text('win', 20, 40, 90, 32, LIGHT, 3)
	im.text('lost', 20, 105, 90, 32, LIGHT, 3)
	im.button(0, 768, 170, 80, 'menu')
	im.button(310, 768, 170, 80, 'undo')
	im.save('beijing')
	im = Img(480, 700)
	board(im)
	im.save('chessboard')

	# pieces: 7 kinds x 2 sides, 50x50 cells; row 0 = opponent (ids 16-31), row 1 = player
	for name, hi in (('chessman2', False), ('chessman3', True)):
		im = Img(350, 100)
		for row, fill in ((0, BLACK), (1, RED)):
			for col, kind in enumerate('KAEHRCP'):
				x, y = col * 50 + 1, row * 50 + 1
				if hi:
					im.disc(x, y, 48, 0x555555 if row == 0 else 0xE8584A, 0xFFE000, 4)
				else:
					im.disc(x, y, 48, fill, LIGHT, 2)
				im.text(kind, x, y, 48, 48, 0xFFE000 if hi else LIGHT, 3)
		im.save(name)

	im = Img(26, 26)
	im.disc(0, 0, 26, 0x2ECC40, 0x145A1E, 2)
	im.save('path')
	im = Img(40, 40)
	im.disc(0, 0, 40, None, 0xFF8C00, 5)
	im.save('poi')
	im = Img(136, 66)
	for x, c in ((0, 0xFFE000), (68, 0xFF8000)):
		im.rect(x, 0, 68, 66, c)
		im.rect(x + 4, 4, 60, 58, None)
	im.save('rim')
	im = Img(15, 4)
	for k, c in enumerate((0xFFE000, 0xFF8000, 0xFFFFFF)):
		im.rect(k * 5, 0, 5, 4, c)
	im.save('fl')
	im = Img(104, 76)
	im.box(0, 0, 104, 76, 0xFF7A1A, 0xFFD24A, 2, 10)
	im.save('powereft')
	for name, word, fill, ink in (('win', 'you win', GOLD, DARK), ('lost', 'you lose', 0x2F3A4A, LIGHT)):
		im = Img(300, 100)
		im.box(0, 0, 300, 100, fill, FRAME, 2, 12)
		im.text(word, 0, 0, 300, 100, ink)
		im.save(name)
	im = Img(160, 40)
	im.box(0, 0, 160, 40, 0x2F3A4A, FRAME, 2, 8)
	im.text('wait', 0, 0, 160, 40, LIGHT)
	im.save('wait')
	im = Img(10, 10)
	im.oval(0, 0, 10, 10, 0xFFFFFF)
	im.save('waitpoint')
	im = Img(120, 40)
	im.button(0, 0, 120, 40, 'saved', fill=0x2E6B3A)
	im.save('bc')

	# digits 0-9, 26x32 each (drawNumber); number = lost counter, number2 = win counter
	for name, ink in (('number', 0xFFFFFF), ('number2', 0xFFD24A)):
		im = Img(260, 32, 0x2A2A2A)
		for d in range(10):
			im.text(str(d), d * 26, 0, 26, 32, ink, 3)
		im.save(name)
	im = Img(120, 40)
	im.box(0, 0, 60, 40, 0x7A2A2A, FRAME, 2, 6)
	im.text('hard', 0, 0, 60, 40, LIGHT, 2)
	im.box(60, 0, 60, 40, 0x2E6B3A, FRAME, 2, 6)
	im.text('easy', 60, 0, 60, 40, LIGHT, 2)
	im.save('lev')

	# loading screen: word at y 150, frame at y 200 around the 277x51 bar drawn at (103,205)
	im = Img(200, 40)
	im.box(0, 0, 200, 40, 0x2A2A2A, FRAME, 2, 8)
	im.text('loading', 0, 0, 200, 40, LIGHT)
	im.save('loadword')
	im = Img(287, 61)
	im.box(0, 0, 287, 61, 0x1A1A1A, LIGHT, 3, 4)
	im.save('loadrim')
	Img(277, 51, 0x4CAF50).save('load')

	# in-game menu: panel at (117,230), 147x45 cells cut from an 8-cell column (I_men 5,2,6,1,7)
	panel(246, 386, 0x2F2419, 'menu').save('menus')
	cells = ('', 'settings', 'help', '', '', 'resume', 'save', 'menu')
	for name, hi in (('menuwz_1', True), ('menuwz_2', False)):
		im = Img(147, 360)
		for k, word in enumerate(cells):
			im.button(0, k * 45, 147, 45, word, hi)
		im.save(name)
	im = panel(283, 200, 0x2F2419)
	im.text('back to menu?', 0, 30, 283, 60, LIGHT, 2)
	im.button(52, 130, 55, 50, 'yes')
	im.button(176, 130, 55, 50, 'no')
	im.save('backmenu')

	# settings: two 61x61 cells per switch, left "on", right "off"; switch2 is the lit one
	for name, hi in (('switch', False), ('switch2', True)):
		im = Img(122, 61)
		im.button(0, 0, 61, 61, 'on', hi)
		im.button(61, 0, 61, 61, 'off', hi)
		im.save(name)
	im = panel(420, 560, 0x2F2419, 'settings')
	for y, word in ((260, 'music'), (348, 'hints'), (436, 'hard')):
		im.text(word, 10, y, 210, 61, LIGHT, 3)
	im.save('setup')

	# game mode: selectmode at (0,100) holds both options lit, select1 (at 104,314) both plain
	im = panel(480, 500, 0x2F2419, 'game mode')
	im.button(142, 242, 200, 60, 'normal', True)
	im.button(142, 330, 200, 60, 'endgame', True)
	im.save('selectmode')
	im = Img(278, 192)
	im.button(38, 28, 200, 60, 'normal')
	im.button(38, 116, 200, 60, 'endgame')
	im.save('select1')

	# endgame stages: ten 233x65 cells; fightZ locked, fightZ_2 open
	panel(444, 640, 0x2F2419, 'stages').save('finalbg')
	for name, hi in (('fightZ', False), ('fightZ_2', True)):
		im = Img(233, 650)
		for k in range(10):
			im.button(0, k * 65, 233, 65, 'stage %d' % (k + 1), hi, None if hi else GREY)
		im.save(name)
	im = Img(52, 64)
	im.tri(0, 0, 44, 64, GOLD, True)
	im.save('arr')
	im = Img(52, 64)
	im.tri(8, 0, 44, 64, GOLD, False)
	im.save('arr_2')

	# save slots: panel at (24,100), slot cells 51x51 at (182,331+51k), counters at (327,352) and (327,458)
	im = panel(432, 560, 0x2F2419, 'slots')
	for k in range(4):
		im.button(158, 231 + 51 * k, 51, 51, str(k + 1))
	im.text('win', 240, 252, 60, 32, LIGHT, 2)
	im.text('lost', 240, 358, 60, 32, LIGHT, 2)
	im.save('start')
	im = Img(51, 204)
	for k in range(4):
		im.button(0, 51 * k, 51, 51, str(k + 1), True)
	im.save('start3')
	im = Img(80, 100)
	im.box(0, 0, 80, 100, 0x4A4A4A, FRAME, 2, 8)
	im.text('empty', 0, 0, 80, 100, LIGHT, 2)
	im.save('start2')

	# new player: panel at (24,120), name box touched at (136,341,204,60)
	im = panel(432, 400, 0x2F2419, 'your name')
	im.box(112, 221, 204, 60, 0x2E2A24, LIGHT, 2, 6)
	im.text('tap the box', 0, 300, 432, 40, LIGHT, 2)
	im.save('name')

	# unreachable callers: canJu (setuprim2 at 0,1) and drawScroll (yesornorim behind a 5x4 text grid)
	panel(176, 160, 0x2F2419).save('setuprim2')
	panel(130, 90, 0x2F2419).save('yesornorim')


if __name__ == '__main__':
	main()
