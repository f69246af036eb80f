/*
 * Declares a model type that has no state and no members.
 */
package f.j.a.f.r.kuqunmodel

class EmptyModel
