CREATE TABLE tabrik (
    id INTEGER PRIMARY KEY,
    cat_id INTEGER NOT NULL,
    img TEXT,
    title TEXT NOT NULL,
    en TEXT NOT NULL,
    es TEXT NOT NULL,
    de TEXT NOT NULL,
    it TEXT NOT NULL,
    tr TEXT NOT NULL,
    ru TEXT NOT NULL,
    ar TEXT NOT NULL
);
INSERT INTO tabrik VALUES (1, 1, NULL, 'Yangi yil muborak',
    'Happy New Year! May the coming year bring you health and joy.',
    '¡Feliz Año Nuevo! Que el nuevo año te traiga salud y alegría.',
    'Frohes neues Jahr! Möge das neue Jahr dir Gesundheit und Freude bringen.',
    'Felice anno nuovo! Che il nuovo anno ti porti salute e gioia.',
    'Mutlu yıllar! Yeni yıl sana sağlık ve mutluluk getirsin.',
    'С Новым годом! Пусть новый год принесёт тебе здоровье и радость.',
    'سنة جديدة سعيدة! عسى أن يجلب لك العام الجديد الصحة والفرح.');
INSERT INTO tabrik VALUES (2, 2, NULL, 'Bayramingiz muborak',
    'Happy holidays! Wishing you and your family peace and happiness.',
    '¡Felices fiestas! Te deseo paz y felicidad a ti y a tu familia.',
    'Frohe Feiertage! Ich wünsche dir und deiner Familie Frieden und Glück.',
    'Buone feste! Auguro pace e felicità a te e alla tua famiglia.',
    'Bayramın kutlu olsun! Sana ve ailene huzur ve mutluluk dilerim.',
    'С праздником! Желаю тебе и твоей семье мира и счастья.',
    'عيد سعيد! أتمنى لك ولعائلتك السلام والسعادة.');
