/*
 * Carries the fo tag sent with the reward statistic and whether failed claims toast.
 */
package dj.share.reward

class ShareOrigin(val fo: String, val showErrorToast: Boolean)
