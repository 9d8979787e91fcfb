/*
 * Builds the fragment for each personal-page tab through the adapter base class, mapping every
 * PersonalTab value to its own fragment type. Each position reports its page as reusable.
 */
package personal.tab

import androidx.fragment.app.Fragment
import app.login.state.FaceListFragmentAdapter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.personal.tab.PersonalLikeCombineFragment
import com.prilanor.android.module.personal.tab.PersonalLikeTemplateFragment
import com.prilanor.android.module.personal.tab.PersonalLikeWorksFragment
import com.prilanor.android.module.personal.tab.PersonalOwnTemplateFragment
import com.prilanor.android.module.personal.tab.PersonalOwnWorksFragment
import com.prilanor.android.module.personal.tab.base.PersonalTab
import com.prilanor.android.module.personal.tab.base.PersonalTabFragment
import java.io.Serializable

class PersonalTabFactory(component: ViewComponent)
    : FaceListFragmentAdapter<PersonalTab, PersonalTabFragment>(component) {
    /**
     * Answers true for every position, whatever tab it holds.
     */
    override fun isPageReusable(position: Int): Boolean = true

    override fun createFragment(position: Int, data: PersonalTab): PersonalTabFragment {
        // This when has no else branch, so it must cover every PersonalTab value. Adding a value
        // therefore fails compilation until a fragment is mapped here. The position argument is
        // not used in choosing the fragment.
        return when (data as PersonalTab) {
            PersonalTab.OwnTemplate -> PersonalOwnTemplateFragment()
            PersonalTab.OwnWorks -> PersonalOwnWorksFragment()
            PersonalTab.LikeCombine -> PersonalLikeCombineFragment()
            PersonalTab.LikeTemplate -> PersonalLikeTemplateFragment()
            PersonalTab.LikeWorks -> PersonalLikeWorksFragment()
        }
    }
}
