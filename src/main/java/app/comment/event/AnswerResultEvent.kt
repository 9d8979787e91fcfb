package app.comment.event

import com.selvinor.SelneLio.model.question.AnswerResult

/**
 * Event built from an AnswerResult; the argument is a constructor parameter only, not a stored
 * property.
 */
class AnswerResultEvent(result: AnswerResult)
