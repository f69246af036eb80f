package dj.share.reward

/**
 * 分享领奖开关变化事件
 */
class RewardShareEvent
