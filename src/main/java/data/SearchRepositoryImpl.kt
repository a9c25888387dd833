/*
 * Implements SearchRepository with no state and no members of its own.
 */
package data

import repository.SearchRepository

class SearchRepositoryImpl : SearchRepository
