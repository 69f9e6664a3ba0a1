/*
 * Lists the image crops the app can request, each mapped to a file-name suffix.
 */
package com.dorroria.shared.extension

/**
 * appendCropSuffix adds the suffix to an image URL, e.g. CROP_SQUARE_150 adds "29.jpg".
 */
enum class Crop(val extension: String) {
    CROP_PROMO_CABECERA_INFO_HOME_MOBILE_26("26.jpg"),
    CROP_PROMO_HORIZONTAL_TABLET_37("37.jpg"),
    CROP_SQUARE_150("29.jpg"),
    CROP_MIDLE_RECTANGLE_280_300("30.jpg"),
    CROP_16_9_349_620("31.jpg"),
    CROP_NORMAL_HORIZONTAL_200_600("32.jpg"),
    CROP_BIG_HORIZONTAL_400_1200("33.jpg"),
    CROP_NEWS_174_430("34.jpg"),
    CROP_VERTICAL_540_350("35.jpg"),
    CROP_MINIATURE_123_168("6.jpg"),
    CROP_SPECIAL_NEWS("51.jpg"),
    CROP_NORMAL_NEWS("42.jpg"),
    CROP_BIG_SQUARE_480("44.jpg"),
    CROP_GALLERY_VERTICAL_349_262("56.jpg"),
    CROP_BIG_400_900("27.jpg"),
    CROP_DEFAULT("default.jpg")
}
