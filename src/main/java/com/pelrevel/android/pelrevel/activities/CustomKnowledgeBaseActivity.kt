package com.pelrevel.android.pelrevel.activities

import android.content.Context
import android.content.Intent

/**
 * Knowledge base screen whose URL and toolbar title come from launch extras, each falling back to
 * the inherited default when absent.
 */
class CustomKnowledgeBaseActivity : KnowledgeBaseActivity() {
    override val pageUrl: String?
        get() = intent?.getStringExtra("url") ?: super.pageUrl

    override val toolbarTitle: String?
        get() = intent?.getStringExtra("title") ?: super.toolbarTitle

    companion object {
        fun launch(context: Context, url: String?) {
            // Only "url" is set here, so the title falls back to super.toolbarTitle, and a null
            // url falls back to the inherited url.
            context.startActivity(Intent(context, CustomKnowledgeBaseActivity::class.java)
                .putExtra("url", url))
        }
    }
}
