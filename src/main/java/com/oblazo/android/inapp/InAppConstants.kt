package com.oblazo.android.inapp

/**
 * Class to store constants
 */
internal object InAppConstants {

    /**
     * MIME type and encoding strings for HTML content.
     */
    const val MIME_TYPE_INFO = "text/html; charset=utf-8"
    const val UTF8 = "utf8"
    /**
     * Slideshow and bridge script. Slides advance every 10000 ms, and any swipe restarts that
     * timer. Movement under 6 px on both axes counts as a tap and clicks the current slide's first
     * child. Swiping left advances and wraps, so with 3 slides, slide 3 goes to 1. Swiping right
     * goes back, and showSlides wraps 0 to the last slide. Page markup must use the classes
     * ind_slideshow-item, ind_dot and ind_slider-container-actions. A host object named
     * InAppOblazoInterface must expose onClick and submit. submit matches inputs by id prefix.
     * Checkboxes yield an array of checked values, and radios yield the last checked value. It
     * sends three JSON strings: the options, the form values (only truthy ones), and the customer
     * values. Customer values include every input flagged sendToCustomer, even when its value is
     * empty.
     */
    val SCRIPT: String = """        <script> 
let slideIndex = 1;
const delta = 6;

showSlides(slideIndex);
let timeSlide = 10000;

const slider = document.querySelector('.ind_slider-container-actions');
let sliderTotal = document.getElementsByClassName("ind_slideshow-item").length;
let slides = document.getElementsByClassName("ind_slideshow-item");

var interval = setInterval(() => {
    newSlide();
}, timeSlide);

var startMove = null;
var startMoveY = null;

if (slider) {
    slider.addEventListener('touchstart', handleStart, false);
    slider.addEventListener('touchend', handleEnd, false);
    slider.addEventListener('mousedown', mouseStart);
    slider.addEventListener('mouseup', mouseEnd);
}


function mouseStart(evt) {
    evt.preventDefault();
    startMove = evt.clientX;
    startMoveY = evt.clientY;
}

function mouseEnd(evt) {
    evt.preventDefault();
    var endMove = evt.clientX;
    var endMoveY = evt.clientY;
    setEndMove(endMove, endMoveY);
}

function handleStart(evt) {
    evt.preventDefault();
    startMove = evt.touches[0].clientX;
    startMoveY = evt.touches[0].clientY;
}
function handleEnd(evt) {
    evt.preventDefault();
    var endMove = evt.changedTouches[0].clientX;
    var endMoveY = evt.changedTouches[0].clientY;
    setEndMove(endMove, endMoveY);
}

function setEndMove(endMove, endMoveY) {
    const diffX = Math.abs(endMove - startMove);
    const diffY = Math.abs(endMoveY - startMoveY);
    if (diffX < delta && diffY < delta) {
        slides[slideIndex-1].children[0].click();
    } else {
        if (startMove != null) {
            if (startMove > endMove) {
                slideIndex++;
                if (slideIndex > sliderTotal) {
                    slideIndex = 1;
                }
            } else {
                if (slideIndex == 0) {
                    slideIndex = sliderTotal;
                } else {
                    slideIndex--;
                }
            }
           showSlides(slideIndex);
           setNewInterval();
        } 
    }    
}
  
function plusSlides(n) {
  showSlides(slideIndex += n);
  setNewInterval();
}

function currentSlide(n) {
  showSlides(slideIndex = n);
  
}

function setNewInterval() {
  clearInterval(interval);
  interval = setInterval(() => {
    newSlide();
  }, timeSlide);
}

function newSlide(){
    slideIndex++;
    if (slideIndex > sliderTotal) {
        slideIndex = 1;
    }
    showSlides(slideIndex);
}

function showSlides(n, clicked) {
  let i;
  let slides = document.getElementsByClassName("ind_slideshow-item");
  let dots = document.getElementsByClassName("ind_dot");
  if (n > slides.length) {slideIndex = 1;}    
  if (n < 1) {slideIndex = slides.length;}
  for (i = 0; i < slides.length; i++) {
    slides[i].style.display = "none";  
  }
  for (i = 0; i < dots.length; i++) {
    dots[i].className = dots[i].className.replace(" active", "");
  }
  if (slides[slideIndex-1]) {
    slides[slideIndex-1].style.display = "block";
  }
  if (dots[slideIndex-1]) dots[slideIndex-1].className += " active";
}

  const InAppOblazo = {}
  InAppOblazo.onClick = (action) => {
         InAppOblazoInterface.onClick(action);
  }
  InAppOblazo.submit = (formOptions) => {
      const jsonForm = {}
      const jsonCustomer = {}
      const form = document.querySelector('[id="'+formOptions.formId+'"]');
      if (form) {
          formOptions.inputs.forEach((el) => {
              let value;
              if (el.type === 'text' || el.type === 'number') {
                  if (form && form.querySelector('input[id^="'+el.id+'"]')) {
                      value = form.querySelector('input[id^="'+el.id+'"]').value;            
                  }            
              }
              if (el.type === 'checkbox') {
                  if (form && form.querySelectorAll('input[id^="'+el.id +'"]')) {
                      let values = form.querySelectorAll('input[id^="'+el.id +'"]');
                      var valuesChecked = [];
                      for (var i = 0; i < values.length; i++) {
                          if (values[i].checked) {
                              valuesChecked.push(values[i].value);                                
                          }                                        
                      }
                      value = valuesChecked;
                  }
              }
              if (el.type === 'radio') {
                  if (form && form.querySelectorAll('input[id^="'+el.id +'"]')) {
                      let values = form.querySelectorAll('input[id^="'+el.id +'"]');
                      var valuesChecked;
                      for (var i = 0; i < values.length; i++) {
                          if (values[i].checked) {
                              valuesChecked = values[i].value;                                
                          }                                        
                      }
                      value = valuesChecked;
                  }
              }
              if (el.type === 'select') {
                  if (form && form.querySelector('select[id^="'+el.id+'"]')) {
                      value = form.querySelector('select[id^="'+el.id+'"]').value;            
                  }
              }       
              if (value) jsonForm[el.id] = value;
              if (el.sendToCustomer) jsonCustomer[el.id] = value;                    
          })
      }
      InAppOblazoInterface.submit(JSON.stringify(formOptions), JSON.stringify(jsonForm), JSON.stringify(jsonCustomer));
  }
   </script>"""

}
