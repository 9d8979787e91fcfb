/*
 * A length-limit listener for the report content that shows a toast with the view model's maximum
 * length when input exceeds the limit, and ignores ordinary length changes.
 */
package app.report.content

import app.text.TextChangeHelper
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.module.report.fragment.ReportContentPager

class ReportContentCallback(private val pager: ReportContentPager) : TextChangeHelper.LimitListener {

    override fun onOverLimit() {
        pager.showToast(
            String.format(
                pager.getString(R.string.report_detail_content_max),
                pager.viewModel.maxLength
            )
        )
    }

    override fun onLengthChanged(length: Int) {

    }
}
