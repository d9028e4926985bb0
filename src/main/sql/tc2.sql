-- Placeholder question bank. The build turns this into res/raw/tc2 (a SQLite file), which
-- EduMainActivity_new copies to files/tianchao.db. All texts are generated stand-ins.
--   ids 1..3166   : general questions (问答, 争分, stage "15" range 1032..1180);
--                   1942..3029 are the 国学 levels (stage "100", loaded by id range)
--   next ids      : 升学, 6 rows for every stage "1".."10" x subject code "1".."48"
--   then          : 百科 packs, 25 rows for every pack stage "11".."142" (subject "10" for
--                   packs 26..28, else "3")
-- subject is the code the quizzes query by; subject_name is the label shown with the question.
CREATE TABLE question(
	id INTEGER PRIMARY KEY,
	stage TEXT NOT NULL,
	subject TEXT NOT NULL,
	subject_name TEXT NOT NULL,
	subject_detail TEXT NOT NULL,
	question TEXT,
	option_a TEXT,
	option_b TEXT,
	option_c TEXT,
	option_d TEXT,
	answer TEXT,       -- right option, "1".."4" for A..D
	parse_flag TEXT,   -- "1" when parse holds an explanation
	parse TEXT
);

-- Subject labels by code, as in GameBoardView.getSubjectName.
CREATE TEMP TABLE subject_label(code INTEGER PRIMARY KEY, label TEXT);
INSERT INTO subject_label(label) VALUES
	('动物'),('植物'),('语文'),('数学'),('音乐'),('美术'),('家庭'),('英语'),('交通'),('动漫'),
	('自然'),('体育'),('健康'),('电脑'),('环境'),('地理'),('历史'),('天文'),('娱乐'),('物理'),
	('化学'),('两性'),('时事'),('电影'),('心理'),('社科'),('文化'),('旅游'),('经贸'),('哲学'),
	('建筑'),('摄影'),('美食'),('家装'),('汽车'),('法律'),('民俗'),('西医'),('园林'),('宗教'),
	('政治'),('中医'),('养生'),('军事'),('文学'),('媒体'),('农业'),('生物');

-- General and 国学 rows, ids 1..3166.
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 3166)
INSERT INTO question(id, stage, subject, subject_name, subject_detail)
SELECT i,
	CASE WHEN i BETWEEN 1942 AND 3029 THEN '100' ELSE '0' END,
	CASE WHEN i BETWEEN 1942 AND 3029 THEN '3' ELSE CAST((i - 1) % 48 + 1 AS TEXT) END,
	CASE WHEN i BETWEEN 1942 AND 3029 THEN '国学' ELSE s.label END,
	CASE WHEN i BETWEEN 1942 AND 3029 THEN 'Lv' || MIN((i - 1942) / 50 + 1, 21)
		ELSE '示例分类' || ((i - 1) / 48 % 5 + 1) END
FROM n JOIN subject_label s ON s.code = (i - 1) % 48 + 1
ORDER BY i;

-- 升学 rows: 6 per (stage, subject).
WITH RECURSIVE st(v) AS (SELECT 1 UNION ALL SELECT v + 1 FROM st WHERE v < 10),
	k(v) AS (SELECT 1 UNION ALL SELECT v + 1 FROM k WHERE v < 6)
INSERT INTO question(stage, subject, subject_name, subject_detail)
SELECT CAST(st.v AS TEXT), CAST(s.code AS TEXT), s.label, '升学第' || st.v || '阶段'
FROM st, subject_label s, k
ORDER BY st.v, s.code, k.v;

-- 百科 rows: 25 per pack.
WITH RECURSIVE p(v) AS (SELECT 11 UNION ALL SELECT v + 1 FROM p WHERE v < 142),
	k(v) AS (SELECT 1 UNION ALL SELECT v + 1 FROM k WHERE v < 25)
INSERT INTO question(stage, subject, subject_name, subject_detail)
SELECT CAST(p.v AS TEXT), CASE WHEN p.v BETWEEN 26 AND 28 THEN '10' ELSE '3' END,
	'百科', '专题' || p.v
FROM p, k
WHERE p.v NOT IN (15, 100)
ORDER BY p.v, k.v;

-- Texts, options, answers and explanations from the id.
UPDATE question SET
	question = '示例题 ' || id || '（' || subject_name || '）：这是一道占位题目，请选择正确的一项。',
	option_a = '示例选项 A',
	option_b = '示例选项 B',
	option_c = '示例选项 C',
	option_d = '示例选项 D',
	answer = CAST((id * 5 + id / 4) % 4 + 1 AS TEXT),
	parse_flag = CASE WHEN id % 3 = 0 THEN '1' ELSE '0' END,
	parse = CASE WHEN id % 3 = 0
		THEN '示例解析：第 ' || id || ' 题的正确答案是 ' || substr('ABCD', (id * 5 + id / 4) % 4 + 1, 1) || '。'
		ELSE '' END;
