package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

/** A lazy column on the caller's [state]. */
@Composable
fun ScrollingColumn(state: LazyListState, contentPadding: PaddingValues, verticalArrangement: Arrangement.Vertical, content: LazyListScope.() -> Unit) =
    LazyColumn(state = state, contentPadding = contentPadding, verticalArrangement = verticalArrangement, content = content)
