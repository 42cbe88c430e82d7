package com.velralio.entity.myelong;

import java.io.Serializable;

/**
 * The hotel of an order that the order assistant offers to review.
 */
public class CommentHotelInfo implements Serializable {
}
