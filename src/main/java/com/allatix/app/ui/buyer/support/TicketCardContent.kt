/*
 * Wraps one TicketDto and draws it as a ColumnScope extension, so Content() can only be called
 * inside a Column-like scope. The receiver scope is never used, because the body opens its own
 * padded Column. The raw status string drives both the label text and its color, and both are
 * worked out again on every composition.
 */
package com.allatix.app.ui.buyer.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.allatix.app.ui.theme.diviPink

// Card body for one ticket: number and status, subject, then category and message count.
internal class TicketCardContent(private val dto: TicketDto) {
    @Composable
    fun ColumnScope.Content() {
        // "in_progress" -> "In progress"
        val statusText = dto.status.replace("_", " ").replaceFirstChar { it.uppercase() }
        // Only these three exact lowercase values get their own color. Any other value, including
        // "Open" in a different case, falls back to gray.
        val statusColor = when (dto.status) {
            "open"        -> Color(0xFFE65100)
            "in_progress" -> Color(0xFF1565C0)
            "resolved"    -> Color(0xFF2E7D32)
            else          -> Color.Gray
        }
        Column(modifier = Modifier.padding(16.dp)) {
            // SpaceBetween pins the ticket number to the left edge and the status label to the
            // right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = dto.ticketNumber,
                    color = diviPink,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = statusText,
                    color = statusColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            Spacer(modifier = Modifier.height(6.dp))
            // No maxLines is set, so a long subject wraps and makes the card taller.
            Text(
                text = dto.subject,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            // This row uses the same split as the top row, set 6dp below the subject.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // A null category is shown as "general".
                Text(
                    text = dto.category ?: "general",
                    color = Color.Gray,
                    fontSize = 11.sp,
                )
                // A null count is shown as "0 messages".
                Text(
                    text = "${dto.messageCount ?: 0} messages",
                    color = Color.Gray,
                    fontSize = 11.sp,
                )
            }
        }
    }
}
