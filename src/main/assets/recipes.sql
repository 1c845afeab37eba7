CREATE TABLE meals (
    id INTEGER PRIMARY KEY,
    recipe_name TEXT NOT NULL,
    summary TEXT NOT NULL,
    ingredients TEXT NOT NULL,
    directions TEXT NOT NULL,
    prepare_time TEXT NOT NULL,
    cook_time TEXT NOT NULL,
    image_preview TEXT NOT NULL,
    is_fav INTEGER NOT NULL DEFAULT 0
);
INSERT INTO meals VALUES (1, 'كبسة الدجاج', '<p>طبق أرز خليجي بالدجاج والبهارات.</p>',
    '<ul><li>دجاجة مقطعة</li><li>كوبان من الأرز</li><li>بصلة وطماطم</li><li>بهارات الكبسة</li></ul>',
    '<ol><li>يحمر البصل ثم يضاف الدجاج والطماطم والبهارات.</li><li>يغمر بالماء ويطهى حتى ينضج الدجاج.</li><li>يضاف الأرز ويترك على نار هادئة حتى ينضج.</li></ol>',
    '20 دقيقة', '60 دقيقة', 'image_018', 0);
INSERT INTO meals VALUES (2, 'شوربة العدس', '<p>شوربة دافئة من العدس الأحمر.</p>',
    '<ul><li>كوب عدس أحمر</li><li>جزرة وبصلة</li><li>كمون وملح</li></ul>',
    '<ol><li>يسلق العدس مع الجزر والبصل.</li><li>يخلط حتى يصبح ناعما ويتبل بالكمون والملح.</li></ol>',
    '10 دقائق', '30 دقيقة', 'image_021', 0);
INSERT INTO meals VALUES (3, 'سلطة التبولة', '<p>سلطة شامية بالبقدونس والبرغل.</p>',
    '<ul><li>حزمتان من البقدونس</li><li>ربع كوب برغل ناعم</li><li>طماطم وليمون وزيت زيتون</li></ul>',
    '<ol><li>ينقع البرغل ثم يصفى.</li><li>يفرم البقدونس والطماطم وتخلط مع البرغل والليمون والزيت.</li></ol>',
    '25 دقيقة', '0 دقيقة', 'image_025', 0);
INSERT INTO meals VALUES (4, 'كنافة بالجبن', '<p>حلوى شرقية بالجبن والقطر.</p>',
    '<ul><li>نصف كيلو عجينة كنافة</li><li>كوب زبدة مذابة</li><li>جبنة حلوة</li><li>قطر</li></ul>',
    '<ol><li>تخلط العجينة بالزبدة ويفرد نصفها في صينية.</li><li>توزع الجبنة ويغطى بباقي العجينة.</li><li>تخبز حتى تحمر ثم تسقى بالقطر.</li></ol>',
    '30 دقيقة', '40 دقيقة', 'image_046', 0);
