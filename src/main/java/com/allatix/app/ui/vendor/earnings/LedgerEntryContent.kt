/*
 * Draws one ledger entry as a full-width row. The left column holds a readable type label and an
 * optional one-line description, and the right column holds the signed credit and debit amounts.
 * It is an extension on ColumnScope, so it can only be called inside a Column.
 */
package com.allatix.app.ui.vendor.earnings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.allatix.app.util.formatPrice

class LedgerEntryContent(private val entry: LedgerEntry) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text column take all leftover width, which keeps the amounts
            // pinned to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                // Underscores become spaces and the first letter is capitalized, so
                // "tds_deduction" reads "Tds deduction"; any type not listed in the color choice
                // shows gray.
                Text(
                    entry.type.replace("_"," ").replaceFirstChar{it.uppercase()},
                    color = when(entry.type){
                        "sale"->Color(0xFF2E7D32); "payout"->Color(0xFF1565C0)
                        "tds_deduction"->Color(0xFF795548); "refund"->Color.Red
                        else->Color.Gray
                    },
                    fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                )
                entry.description?.let { Text(it, color = Color.Gray, fontSize = 11.sp, maxLines = 1) }
            }
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.Top) {
                // Null, zero or negative amounts are skipped, and an entry with both a positive
                // credit and a positive debit shows both lines.
                entry.credit?.takeIf { it > 0 }?.let {
                    Text("+${formatPrice(it)}", color = Color(0xFF2E7D32),
                        fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
                entry.debit?.takeIf { it > 0 }?.let {
                    Text("-${formatPrice(it)}", color = Color.Red,
                        fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
