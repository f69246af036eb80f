package app.paging

/**
 * 占位值
 */
class Placeholder {
}
