/*
 * Declares a model type that is constructed from a single integer index.
 */
package f.j.a.f.r.kuqunmodel

class IndexModel(index: Int)
