package repository

/** Searching the blog server: the search screen's view model only holds it. */
interface SearchRepository
