package com.example.cyymall.ui.fragment.CommodityFragment

import androidx.appcompat.app.AppCompatActivity

/**
 * Interim: the search screen in src/main/java stays out of the build until its own issue brings
 * it in; until then MainActivity's "news.ground" message opens this plain screen with the same
 * extras. Delete this file when CommoditySearchActivity.kt joins the build.
 */
class CommoditySearchActivity : AppCompatActivity()
