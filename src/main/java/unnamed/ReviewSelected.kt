package unnamed

import com.sysalin.tv.domain.model.TraktCommentReview

/** The user opened [review] on the reviews screen. */
data class ReviewSelected(val review: TraktCommentReview)
