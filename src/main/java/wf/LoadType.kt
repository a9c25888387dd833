/*
 * Kinds of load; INIT is the only one declared.
 */
package wf

enum class LoadType { INIT }
