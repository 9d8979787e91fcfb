/*
 * A remark item shaped like a question. It carries text and an avatar, always reports the REMARK
 * type, and prints both fields in toString.
 */
package questionnaire.network

import com.prilanor.android.module.questionnaire.IQuestion

public data class RemarkQuestion(
    public override val questionText: String = "",
    public override var userAvatar: String = "",
) : IQuestion {
    override val questionType: IQuestion.Type
        get() = IQuestion.Type.REMARK

    override fun toString(): String =
        "Remark(questionText=$questionText, userAvatar=$userAvatar)"
}
