package unnamed

/** A four-digit year in a release text, such as "2019" in "2019-2021". */
val yearRegex = Regex("""\b(18|19|20|21)\d{2}\b""")
