/*
 * Handles clicks on the rules screen, where type picks the action. Type 0 opens AddRuleActivity, 1
 * forwards to the fragment's addRuleClickListener, and any other value opens the knowledge base.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.Intent
import android.view.View

import com.pelrevel.android.pelrevel.activities.AddRuleActivity
import com.pelrevel.android.pelrevel.activities.KnowledgeBaseActivity

class RulesMasterClickListener(val mFragment: RulesMasterFragment, val type : Int) : View.OnClickListener{

    override fun onClick(v: View?) {
        when(type){
            // add rule
            0 -> {
                val intent =  Intent(mFragment.activity, AddRuleActivity::class.java)
                // SINGLE_TOP together with CLEAR_TOP reuses a running AddRuleActivity and clears
                // the activities above it instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mFragment.startActivity(intent)
            }
            // add rule from the empty list
            1 -> mFragment.addRuleClickListener.onClick(null)
            else -> KnowledgeBaseActivity.launch(mFragment.binding.root.context, false)
        }
    }
}
