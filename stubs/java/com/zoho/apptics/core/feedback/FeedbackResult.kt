// Stand-in for the com.zoho.apptics.core.feedback results (outside feedback SDK, not served): Success, FeedbackSyncFailure, AttachmentSyncFailure, UnknownFailure.
package com.zoho.apptics.core.feedback

sealed interface FeedbackResult

object Success : FeedbackResult

object FeedbackSyncFailure : FeedbackResult

object AttachmentSyncFailure : FeedbackResult

object UnknownFailure : FeedbackResult
