/*
 * Inflates the my-pages layout, then finds the support fragment that the layout declares and makes
 * it visible.
 */
package se.raltelin.primetime.mypages

import android.os.Bundle

import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.R

class MyPageActivity: BaseActivity() {

    private lateinit var fragmentSupport: SupportFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_pages)

        // This lookup must come after setContentView, because the fragment exists only once the
        // layout is inflated.
        fragmentSupport = supportFragmentManager.findFragmentById(R.id.fragmentSupport) as SupportFragment
        fragmentSupport.setVisibility(true)

    }

}
