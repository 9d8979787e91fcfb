package app.comment.event

import com.selvinor.SelneLio.model.question.AnswerResult

/**
 * Event built from an AnswerResult, which subscribers read back as result.
 */
class AnswerResultEvent(@JvmField val result: AnswerResult)
